package unnamed;

public class StringMatchers
{
	/**
	 * A null target never matches. With a non-null target, a null searched string gives false.
	 */
	public static final StringMatcher EQUALS_MATCHER = new StringMatcher()
	{
		@Override
		public boolean matches(String target, String searched)
		{
			return target != null && target.equals(searched);
		}
	};

	public static final StringMatcher CONTAINS_MATCHER = new StringMatcher()
	{
		@Override
		public boolean matches(String target, String searched)
		{
			// target.contains throws on a null searched string.
			return target != null && target.contains(searched);
		}
	};

	public interface StringMatcher
	{
		/**
		 * Return true if super target string is <b>matching</b> the searched pattern
		 *
		 * @param superTarget This is the string that we're searching in
		 * @param searchedPattern this is pattern we're searching for
		 */
		boolean matches(String superTarget, String searchedPattern);
	}
}
