package unnamed;

/**
 * Component giving the state of the SIM card for the Anti-Theft SIM Guard; the IMSI and state
 * themselves come from TelephonyInfo.
 */
public class SimStateHelper extends BaseComponent {
}
