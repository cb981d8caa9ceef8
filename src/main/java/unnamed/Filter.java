package unnamed;

/** Creates view models by class. */
public interface Filter {
    ViewModel getInitializer(Class modelClass, CreationExtras extras);

    ViewModel createInstance(Class modelClass);
}
