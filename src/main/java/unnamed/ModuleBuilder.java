package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What a module starts in one ModuleScope: handler modules, singletons, receivers, ready
 * instances and factories. When the scope starts, each entry is created (unless it is an
 * instance), registered in ComponentRegistry2 under its class and, when it handles commands or
 * broadcasts, registered with the CommandDispatcher or the BroadcastDispatcher. Late modules
 * start after the others of the scope.
 */
public class ModuleBuilder {
	/**
	 * Creates the object of an entry when the scope starts.
	 */
	public interface Factory extends ObjectFactory.Factory<Object> {
	}

	private static class Entry {
		Class<?> key;
		Class<?> type;
		Object instance;
		ObjectFactory.Factory<?> factory;
	}

	private final List<Entry> entries = new ArrayList<>();
	private final List<Entry> lateEntries = new ArrayList<>();

	private ModuleBuilder add(List<Entry> list, Class<?>[] types) {
		for (Class<?> type : types) {
			Entry entry = new Entry();
			entry.type = type;
			entry.key = type;
			list.add(entry);
		}
		return this;
	}

	private ModuleBuilder addFactory(ObjectFactory.Factory<?> factory) {
		Entry entry = new Entry();
		entry.factory = factory;
		entries.add(entry);
		return this;
	}

	public ModuleBuilder addModules(Class<?>... modules) { return add(entries, modules); }
	public ModuleBuilder addSingletons(Class<?>... singletons) { return add(entries, singletons); }
	public ModuleBuilder addReceivers(Class<?>... receivers) { return add(entries, receivers); }
	public ModuleBuilder addLateModules(Class<?>... modules) { return add(lateEntries, modules); }
	public ModuleBuilder provide(Class<?>... modules) { return add(entries, modules); }
	public ModuleBuilder require(Class<?>... modules) { return add(entries, modules); }
	public ModuleBuilder provideOne(Class<?> module) { return add(entries, new Class<?>[] { module }); }
	public ModuleBuilder requireOne(Class<?> module) { return add(entries, new Class<?>[] { module }); }
	public ModuleBuilder required(Class<?>... modules) { return add(entries, modules); }
	public ModuleBuilder optional(Class<?>... modules) { return add(entries, modules); }
	public ModuleBuilder addComponents(Class<?>... components) { return add(entries, components); }
	public ModuleBuilder registerModuleClass(Class<?> module) { return add(entries, new Class<?>[] { module }); }
	public ModuleBuilder withHandlers(Class<?>... modules) { return add(entries, modules); }
	public ModuleBuilder withOptionalHandlers(Class<?>... modules) { return add(entries, modules); }
	public ModuleBuilder withReceiver(Class<?> receiver) { return add(entries, new Class<?>[] { receiver }); }
	public ModuleBuilder withModules(Class<?>[] modules) { return add(entries, modules); }
	public ModuleBuilder withComponents(Class<?>[] components) { return add(entries, components); }

	public ModuleBuilder provideIf(boolean condition, Class<?>... modules) {
		return condition ? provide(modules) : this;
	}

	public ModuleBuilder requireIf(boolean condition, Class<?>... modules) {
		return condition ? require(modules) : this;
	}

	public <T> ModuleBuilder addInstance(Class<T> key, T instance) {
		// A ready instance is registered at once, so later modules' set-up can already use it.
		ComponentRegistry2.getInstance().register(key, instance);
		Entry entry = new Entry();
		entry.key = key;
		entry.instance = instance;
		entries.add(entry);
		return this;
	}

	public <T> ModuleBuilder bind(Class<T> key, T instance) {
		return addInstance(key, instance);
	}

	public ModuleBuilder bindFactory(ObjectFactory.Factory<?> factory) { return addFactory(factory); }
	public ModuleBuilder withFactory(Factory factory) { return addFactory(factory); }
	public ModuleBuilder withComponentFactory(Factory factory) { return addFactory(factory); }

	public ModuleBuilder addModule(final ObjectFactory.ObjectCreator creator) {
		return addFactory(new Factory() {
			@Override
			public Object create() {
				return creator.createModule();
			}
		});
	}

	/**
	 * Creates and registers every entry, the late ones last.
	 */
	void start() {
		for (Entry entry : entries) {
			start(entry);
		}
		for (Entry entry : lateEntries) {
			start(entry);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void start(Entry entry) {
		Object module = entry.instance;
		if (module == null) {
			module = entry.factory != null ? entry.factory.create() : ObjectFactory.createInstance(Object.class, entry.type);
		}
		if (module == null) {
			return;
		}
		Class key = entry.key != null ? entry.key : module.getClass();
		ComponentRegistry2.getInstance().register(key, module);
		if (module instanceof CommandHandler) {
			CommandDispatcher dispatcher = ComponentRegistry.get(CommandDispatcher.class);
			if (dispatcher != null) {
				dispatcher.addModule((CommandHandler) module);
			}
		}
		if (module instanceof BroadcastHandler) {
			BroadcastDispatcher broadcasts = ComponentRegistry.get(BroadcastDispatcher.class);
			if (broadcasts != null) {
				broadcasts.addReceiver((BroadcastHandler) module);
			}
		}
	}
}
