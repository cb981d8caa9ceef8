package unnamed;

/** Hands the help video's player to its error dialog's button (PreferenceDialogListener type 2). */
public final class PlayerHolder {

	public final PlayerController player;

	public PlayerHolder(PlayerController player) {
		this.player = player;
	}
}
