/*
 * Caches one instance per class and builds missing ones from the first declared constructor,
 * resolving each constructor parameter through getOrCreate recursively. Scopes are copies:
 * createNewScope copies the current map into a new container. Later puts in either container do
 * not reach the other, though both keep the instances copied at that moment.
 */
package de.selvidor.android.mygermankeyboard.injection;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceContainer {

	private final Map<Class<?>, Object> instancesByClass;

	public ServiceContainer() {
		instancesByClass = new LinkedHashMap<Class<?>, Object>();
	}

	public <C, O extends C> O put(final O object) {
		if (object == null) {
			throw new RuntimeException(
					"Putting null as instance is not allowed!");
		}
		// The key is the runtime class, so an object put this way is not found by getOrCreate for
		// an interface or superclass it implements.
		return put((Class<O>) object.getClass(), object);
	}

	public <C, O extends C> O put(final Class<C> clazz, final O object) {
		if (object == null) {
			throw new RuntimeException(
					"Putting null as instance is not allowed!"
							+ " (" + clazz.getSimpleName() + ")");
		}
		// Replaces any earlier instance for the same key.
		instancesByClass.put(clazz, object);
		return object;
	}

	public <O> O getOrCreate(final Class<O> clazz) {
		Object instance = instancesByClass.get(clazz);
		if (instance == null) {
			instance = create(clazz);
			// Stored so every later call returns this same instance.
			instancesByClass.put(clazz, instance);
		}
		return (O) instance;
	}

	public ServiceContainer createNewScope() {
		final ServiceContainer newScope = new ServiceContainer();
		// Copies the map only, not the objects, so the new scope shares every existing instance.
		newScope.instancesByClass.putAll(instancesByClass);
		return newScope;
	}

	private <O> O create(final Class<O> clazz) {
		final Constructor<O> firstConstructor = resolveConstructor(clazz);
		final List<Object> parameters = new ArrayList<Object>();
		for (final Class<?> parameterClass : firstConstructor
				.getParameterTypes()) {
			final Object parameterInstance = getOrCreate(parameterClass);
			parameters.add(parameterInstance);
		}
		return newInstance(firstConstructor, parameters.toArray());
	}

	private <O> Constructor<O> resolveConstructor(final Class<O> clazz) {
		Constructor<O> firstConstructor;
		try {
			// A type with no declared constructors, such as an interface, yields an empty array,
			// and the index error is rethrown with the class name.
			firstConstructor = (Constructor<O>) clazz
					.getDeclaredConstructors()[0];
		} catch (final Exception e) {
			throw new RuntimeException(clazz.getSimpleName(), e);
		}
		return firstConstructor;
	}

	private <O> O newInstance(final Constructor<O> constructor,
			final Object... parameters) {
		try {
			return constructor.newInstance(parameters);
		} catch (final IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (final InstantiationException e) {
			throw new RuntimeException(e);
		} catch (final IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (final InvocationTargetException e) {
			// Exceptions thrown inside the constructor arrive here as the cause of the
			// InvocationTargetException.
			throw new RuntimeException(e);
		}
	}
}
