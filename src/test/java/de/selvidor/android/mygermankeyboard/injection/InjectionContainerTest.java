/*
 * Tests InjectionContainer's scoping and building rules with small nested classes. Service takes a
 * stored Config, two Helpers and the container through its constructor, and Product can be made
 * either by its public no-argument constructor or by ProductFactory. The first test shows a
 * sub-scope using its parent's stored Config while keeping what it builds to itself and injecting
 * itself as the container. The second shows factories registered by class, a stored instance up
 * the chain winning over the asking scope's factory, and unregister falling back to the
 * constructor.
 */
package de.selvidor.android.mygermankeyboard.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class InjectionContainerTest {

    /**
     * Config instances are only supplied through put, and their name shows which container
     * provided them.
     */
    public static class Config {
        public final String name;

        public Config(String name) {
            this.name = name;
        }
    }

    /**
     * The public no-argument constructor lets the container build a Helper, and Service asks for
     * two so the test can see one instance reused.
     */
    public static class Helper {
        public Helper() {
        }
    }

    public static class Service {
        final Config config;
        final Helper first;
        final Helper second;
        final InjectionContainer container;

        /**
         * The parameters cover a stored instance, one built type asked for twice, and the
         * container itself.
         */
        public Service(Config config, Helper first, Helper second, InjectionContainer container) {
            this.config = config;
            this.first = first;
            this.second = second;
            this.container = container;
        }
    }

    public static class Product {
        final String madeBy;

        /**
         * The "constructor" marker tells the constructor path apart from the factory path.
         */
        public Product() {
            this("constructor");
        }

        Product(String madeBy) {
            this.madeBy = madeBy;
        }
    }

    /**
     * The factory's only constructor needs a Config, so the container must inject one when it
     * builds the factory.
     */
    public static class ProductFactory implements InjectionFactory {
        private final Config config;

        public ProductFactory(Config config) {
            this.config = config;
        }

        @Override
        public Object create() {
            // The Config's name shows which scope supplied it, for example "factory for root".
            return new Product("factory for " + config.name);
        }
    }

    @Test
    public void subScopeFindsParentInstancesAndKeepsWhatItBuildsByConstructorInjection() {
        InjectionContainer root = new InjectionContainer();
        Config config = new Config("root");
        root.put(Config.class, config);
        InjectionContainer scope = root.createSubScope();

        Service service = scope.getOrCreate(Service.class);
        assertSame(config, service.config);
        // One Helper is built and kept in the scope, then handed to both parameters.
        assertSame(service.first, service.second);
        assertSame(scope.getOrCreate(Helper.class), service.first);
        assertSame(scope, service.container);
        assertSame(service, scope.getOrCreate(Service.class));
        // A scope answers a request for InjectionContainer with itself.
        assertSame(scope, scope.getOrCreate(InjectionContainer.class));

        // Nothing the sub-scope built went up into the parent.
        Service rootService = root.getOrCreate(Service.class);
        // The root builds its own Service and Helper, with root as the container.
        assertNotSame(service, rootService);
        assertNotSame(service.first, rootService.first);
        assertSame(root, rootService.container);
    }

    @Test
    public void registeredFactoryBuildsTheInstanceUntilUnregistered() {
        InjectionContainer root = new InjectionContainer();
        root.put(Config.class, new Config("root"));
        root.register(Product.class, ProductFactory.class);

        InjectionContainer scope = root.createSubScope();
        // The factory is registered on root, and its Config also comes from root.
        Product product = scope.getOrCreate(Product.class);
        assertEquals("factory for root", product.madeBy);
        // What the factory made is kept, so a second request returns the same object.
        assertSame(product, scope.getOrCreate(Product.class));

        // A stored instance up the chain comes before a factory of the asking scope.
        InjectionContainer other = root.createSubScope();
        other.register(Product.class, ProductFactory.class);
        Product stored = new Product("stored");
        root.put(Product.class, stored);
        // The other scope has its own factory, yet root's stored Product is returned.
        assertSame(stored, other.getOrCreate(Product.class));

        InjectionContainer fresh = new InjectionContainer();
        fresh.put(Config.class, new Config("fresh"));
        fresh.register(Product.class, ProductFactory.class);
        fresh.unregister(Product.class);
        // After unregister, the public no-argument constructor builds the Product, so madeBy is
        // "constructor".
        assertEquals("constructor", fresh.getOrCreate(Product.class).madeBy);
    }
}
