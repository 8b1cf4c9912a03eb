/*
 * Tests ServiceContainer: a scope made by createNewScope sees entries put before the split, can
 * put its own entry of the same type without changing the parent, and put rejects null.
 */
package de.selvidor.android.mygermankeyboard.injection;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ServiceContainerTest {

    public static class Session {
        final ServiceContainer container;
        final StringBuilder shared;

        public Session(ServiceContainer container, StringBuilder shared) {
            this.container = container;
            this.shared = shared;
        }
    }

    @Test
    public void newScopeCopiesEntriesAndReplacesItsOwnWithoutTouchingTheParent() {
        ServiceContainer service = new ServiceContainer();
        service.put(service);
        // The one-argument put returns what it stored, so the test keeps it for comparison.
        StringBuilder shared = service.put(new StringBuilder());

        ServiceContainer scope = service.createNewScope();
        // The scope replaces the container entry with itself, while the parent still answers with
        // service.
        scope.put(scope);
        Session session = scope.getOrCreate(Session.class);
        assertSame(scope, session.container);
        assertSame(shared, session.shared);
        assertSame(service, service.getOrCreate(ServiceContainer.class));
        // The Session built in the scope is not seen by the parent, which builds its own.
        assertNotSame(session, service.getOrCreate(Session.class));
    }

    @Test
    public void puttingNullThrows() {
        ServiceContainer container = new ServiceContainer();
        // Both put overloads must throw on a null value.
        assertThrows(RuntimeException.class, () -> container.put(Object.class, null));
        assertThrows(RuntimeException.class, () -> container.put(null));
    }
}
