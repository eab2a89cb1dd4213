package unnamed;

/**
 * Help pages of the activation summary, by file name.
 */
public interface HelpLinks {
    HelpPage retailHelp = new HelpPage("retail_activation.htm");
}
