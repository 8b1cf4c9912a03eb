/*
 * Resolves objects by reflection across nested scopes. getOrCreate looks in order at the container
 * itself, at instance maps up the parent chain, at factory classes registered up the chain, and
 * finally builds the class from its first declared constructor. Each constructor parameter is
 * resolved by calling getOrCreate again. Instances built from a factory or a constructor are
 * cached in the container that was asked, not in a parent, so a sub-scope's objects stay invisible
 * to its parent.
 */
package de.selvidor.android.mygermankeyboard.injection;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InjectionContainer {

	/**
	 * Null for a root container, and parent lookups stop there.
	 */
	private final InjectionContainer parentInjectionContainer;

	private final Map<Class<?>, Object> instanceMap;
	/**
	 * Holds factory classes rather than factory objects; a new factory object is built each time a
	 * lookup falls through to it.
	 */
	private Map<Class<?>, Class<? extends InjectionFactory>> factoryMap;

	public InjectionContainer() {
		this.instanceMap = new LinkedHashMap<Class<?>, Object>();
		this.factoryMap = new LinkedHashMap<Class<?>, Class<? extends InjectionFactory>>();
		this.parentInjectionContainer = null;
	}

	public InjectionContainer(
			final InjectionContainer parentInjectionContainer) {
		this.instanceMap = new LinkedHashMap<Class<?>, Object>();
		this.factoryMap = new LinkedHashMap<Class<?>, Class<? extends InjectionFactory>>();
		this.parentInjectionContainer = parentInjectionContainer;
	}

	/**
	 * Classes resolved here should declare a single constructor, since the order of
	 * getDeclaredConstructors is not specified.
	 */
	private static <C> Constructor<C> getFirstConstructor(final Class<C> clazz) {
		return (Constructor<C>) clazz.getDeclaredConstructors()[0];
	}

	private static <O> O newInstance(final Constructor<O> constructor,
			final Object... objects) {
		try {
			return constructor.newInstance(objects);
		} catch (final Exception e) {
			// Reflection failures, and exceptions thrown by the constructor itself, come out
			// unchecked, with the constructor name as the message.
			throw new RuntimeException(constructor.getName(), e);
		}
	}

	/**
	 * The cast to O is unchecked, so a wrong target type fails with ClassCastException in the
	 * caller. For example, a sub-scope asked for a type that its parent only registered a factory
	 * for builds that factory, calls create, and keeps the result in the sub-scope's own map.
	 */
	public <C, O extends C> O getOrCreate(final Class<C> clazz) {
		Object instance = this.tryToGetInstanceFromItself(clazz);
		if (instance == null) {
			instance = this.tryToGetInstanceFromInstanceMaps(clazz);
			if (instance == null) {
				instance = this.tryToGetInstanceFromFactories(clazz);
				if (instance == null) {
					instance = this.create(clazz);
					// Cached so that later calls in this scope return the same instance.
					this.put(clazz, (C) instance);
				}
			}
		}
		return (O) instance;
	}

	public <C, O extends C> void put(final Class<C> clazz, final O o) {
		// Replaces any instance already stored for this key in this container only.
		this.instanceMap.put(clazz, o);
	}

	/**
	 * The child sees the parent's instances and factories, but what it creates or puts stays in
	 * the child.
	 */
	public InjectionContainer createSubScope() {
		return new InjectionContainer(this);
	}

	public void register(final Class<?> clazz,
			final Class<? extends InjectionFactory> factoryClazz) {
		this.factoryMap.put(clazz, factoryClazz);
	}

	public void unregister(final Class<?> clazz) {
		// Only this container's registration is removed; one in a parent is still found.
		this.factoryMap.remove(clazz);
	}

	private InjectionContainer tryToGetInstanceFromItself(final Class<?> clazz) {
		// Asking for InjectionContainer yields the container doing the resolution, so a
		// constructed class receives the scope that built it.
		if (clazz.equals(InjectionContainer.class)) {
			return this;
		}
		return null;
	}

	private <C, O extends C> O tryToGetInstanceFromInstanceMaps(
			final Class<C> clazz) {
		final Object object = this.instanceMap.get(clazz);
		// A null entry counts as absent, so the parent is consulted.
		if (object == null && this.parentInjectionContainer != null) {
			return this.parentInjectionContainer
					.tryToGetInstanceFromInstanceMaps(clazz);
		}
		return (O) object;
	}

	private <C, O extends C> O tryToGetInstanceFromFactories(
			final Class<C> clazz) {
		final Class<? extends InjectionFactory> factoryClass = this
				.tryToGetFactoryClassFromFactoryMaps(clazz);
		if (factoryClass != null) {
			// The factory's own constructor parameters are injected the same way as any other
			// class.
			final InjectionFactory factory = this.create(factoryClass);
			final Object object = factory.create();
			this.put(clazz, (C) object);
			return (O) object;
		}
		return null;
	}

	private Class<? extends InjectionFactory> tryToGetFactoryClassFromFactoryMaps(
			final Class<?> clazz) {
		final Class<? extends InjectionFactory> factoryClazz = this.factoryMap
				.get(clazz);
		if (factoryClazz == null && this.parentInjectionContainer != null) {
			return this.parentInjectionContainer
					.tryToGetFactoryClassFromFactoryMaps(clazz);
		}
		return factoryClazz;
	}

	private <C, O extends C> O create(final Class<C> clazz) {
		final Constructor<C> constructor = getFirstConstructor(clazz);
		final Object[] parameterInstances = this
				.resolveParameterInstances(constructor);
		return (O) newInstance(constructor, parameterInstances);
	}

	private <O> Object[] resolveParameterInstances(
			final Constructor<O> constructor) {
		final List<Object> result = new ArrayList<Object>();

		final Class<?>[] parameterTypes = constructor.getParameterTypes();
		for (final Class<?> type : parameterTypes) {
			final Object injectable = this.getOrCreate(type);
			result.add(injectable);
		}
		// The array order matches the constructor's parameter order, as newInstance requires.
		return result.toArray();
	}

}
