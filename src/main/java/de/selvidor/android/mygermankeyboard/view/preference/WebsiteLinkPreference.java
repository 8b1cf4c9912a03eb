/*
 * On tap, copies the website address to the clipboard and shows a short toast confirming the copy.
 * It then opens the same address with an ACTION_VIEW intent, which the system hands to a handler
 * such as a browser.
 */
package de.selvidor.android.mygermankeyboard.view.preference;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.DialogPreference;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.widget.Toast;

import de.selvidor.android.mygermankeyboard.R;

public class WebsiteLinkPreference extends DialogPreference {

  private final String WEBSITE_URL = "https://typing-app.example";

  public WebsiteLinkPreference(Context context, AttributeSet attr) {
    super(context, attr);
  }

  @Override
  protected void onClick() {
    try {
      ClipboardManager clipboardManager = resolveClipboardManager();
      clipboardManager.setText(WEBSITE_URL);
      Toast.makeText(getContext(), R.string.link_copied_to_clipboard, Toast.LENGTH_SHORT).show();
    } finally {
      startAction(WEBSITE_URL);
    }
  }

  private ClipboardManager resolveClipboardManager() {
    return (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
  }

  private void startAction(String websiteUrl) {
    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl));
    getContext().startActivity(browserIntent);
  }

}
