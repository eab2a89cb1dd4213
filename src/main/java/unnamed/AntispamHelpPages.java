package unnamed;

/**
 * The help pages of the call and SMS filter screens.
 */
public interface AntispamHelpPages extends HelpPages2 {
}
