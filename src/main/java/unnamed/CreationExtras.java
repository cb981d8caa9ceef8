package unnamed;

/** Extra values handed to a view model's initializer. */
public class CreationExtras {
}
