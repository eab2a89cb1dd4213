/*
 * Holds resource ids for a slide picker colour and the standard spacing.
 */
package unnamed;

import com.quanorix.ems.R;

public final class AppResources
{
	public static final class ColorIds
	{
		public static final int colorId = R.color.yearly_slide_picker_color;
	}

	public static final class DimenIds
	{
		public static final int spacingId = R.dimen.standard_spacing;
	}
}
