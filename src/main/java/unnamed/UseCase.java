package unnamed;

/** An entry of a camera's list of use cases and quirks (VariantHolder kind 24). */
public interface UseCase {
}
