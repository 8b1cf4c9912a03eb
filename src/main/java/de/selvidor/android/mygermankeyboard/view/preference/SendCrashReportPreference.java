/*
 * On tap, reads recent device log lines from a logcat process and starts an ACTION_SEND intent.
 * The intent is prefilled with a recipient, a subject and a body, all from string resources, and
 * the log text is inserted into the body. An IOException from running or reading the process is
 * rethrown unchecked.
 */
package de.selvidor.android.mygermankeyboard.view.preference;

import android.content.Context;
import android.content.Intent;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import de.selvidor.android.mygermankeyboard.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SendCrashReportPreference extends DialogPreference {

  public SendCrashReportPreference(Context context, AttributeSet attr) {
    super(context, attr);
  }

  @Override
  protected void onClick() {
    try {
      prepareEMail();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  private void prepareEMail() throws IOException {
    Runtime runtime = Runtime.getRuntime();
    // The -v time option prefixes each line with a timestamp, and -t 250 prints only the last 250
    // lines and then exits, so the read below reaches end of stream.
    Process process = runtime.exec("logcat -v time -t 250");
    String logOutput;
    try (InputStream inputStream = process.getInputStream()) {
      logOutput = toString(inputStream);
    } finally {
      // Placed in finally so the process is ended even if reading fails.
      process.destroy();
    }
    Intent sendIntent = new Intent(Intent.ACTION_SEND);
    sendIntent.setType("vnd.android.cursor.dir/email");
    // The second setType replaces the first, so the intent carries text/plain.
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { getText(R.string.crash_report_email_recipient) });
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.crash_report_email_subject));
    // The body resource is a format string, and the log output fills its placeholder.
    sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getText(R.string.crash_report_email_body), logOutput));
    getContext().startActivity(sendIntent);
  }

  private String getText(int resourceId) {
    return String.valueOf(getContext().getText(resourceId));
  }

  /**
   * Copies the stream in 2048-byte chunks until read returns -1, then decodes all bytes at once as
   * UTF-8, so a multibyte character split across two chunks still decodes correctly.
   */
  private String toString(InputStream inputStream) throws IOException {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    byte[] buffer = new byte[2048];
    while (true) {
      int bytesRead = inputStream.read(buffer);
      if (bytesRead == -1) {
        return outputStream.toString(StandardCharsets.UTF_8.name());
      }
      outputStream.write(buffer, 0, bytesRead);
    }
  }

}
