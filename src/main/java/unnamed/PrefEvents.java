package unnamed;

/**
 * The Settings2 keys under the name that some key classes and handlers use.
 */
public class PrefEvents extends Settings2 {
	public interface Keys extends Settings2.SettingKeys {
	}
}
