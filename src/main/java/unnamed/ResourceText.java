package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spanned;

/**
 * Access to application resources
 *
 */
            
public class ResourceText extends FileLister
{
	/**
	 * Get text from resources by text id
	 * 
	 * @param id text id
	 * @return text
	 */
	public static String getString(int id)
	{
		// Any failure is logged and gives "", so getFormattedString then formats an empty string.
		String text = "";
		
		try
		{
			Resources resources = AppContext.getContext().getResources();
			text = resources.getString(id);
		}
		catch (Exception e)
		{
			Logger.log(LogZones.FLAG_ERROR, FileLister.class,
					new Object[] {
							"${553}", e
					});
		}
		
		return text;
	}
	
	/**
	 * Get formatted text from resources by text id
	 * 
	 * @param id text id
	 * @return text
	 */
	public static String getFormattedString(int id, Object ... args)
	{
		String baseStr = getString(id);
		return StringUtils.format(baseStr, args);
	}
	
	/**
	 * Get styled text from resources by text id
	 * 
	 * @param id text id
	 * @return CharSequence text
	 */
	public static CharSequence getText(int id)
	{
		return SpannedUtils.fromHtml(getTextResource(id));
	}
	/**
	 * Returns the raw text resource, or empty text on failure
	 * 
	 * @param id text id
	 * @return CharSequence text
	 */
	private static CharSequence getTextResource(int id)
	{
		CharSequence text;
		
		try
		{
			Resources resources = AppContext.getContext().getResources();
			text =  resources.getText(id);
		}
		catch (Exception e)
		{
			Logger.log(LogZones.FLAG_ERROR, FileLister.class,
					new Object[] {
							"${554}", e
					});
			
			text = "";
		}
		
		return text;
	}
	
	/**
	 * Get formatted text from resources by text id
	 * 
	 * @param id id of text to format
	 * @return CharSequence text
	 */
	public static CharSequence getFormattedText(int id, Object ... args)
	{
		CharSequence text = getTextResource(id);
	
		// Styled text is turned back into HTML so its markup survives formatting. Args are
		// inserted before parsing, so markup inside them is parsed too.
		if( text instanceof Spanned ) {
			text = SpannedUtils.toHtml(text);
		}
		
		return SpannedUtils.fromHtml( StringUtils.format(text.toString(), args) );
	}
	
	/**
	 * Get string representation of integer. 
	 * 
	 * @param zeroId resource id of 0 number string
	 * @param resId resource id
	 * @param count
	 * @return string representation of count
	 */
	public static String getStringOrZero(int zeroId, int resId, int count) {
		
		// Zero uses its own string instead of the formatted one.
		return count == 0 ? getString(zeroId) : getFormattedString(resId, count);
	}
	
	/**
	 * Gets plural text from resources by text resource id and count
	 * 
	 * @param textId text plural id
	 * @param count plural count
	 * @return pluralized text
	 */
	public static String getQuantityString(int textId, int count) {
		
		String text;
		try
		{
			Resources resources = AppContext.getContext().getResources();
			// count is passed twice: once to pick the plural form and once as the format argument.
			text = resources.getQuantityString(textId, count, count);
		}
		catch (Exception e)
		{
			Logger.log(LogZones.FLAG_ERROR, FileLister.class,
					new Object[] {
							"${555}", e
					});
			text = "";
		}
		
		return text;
	}
	
	/**
	 * Get quantity text from resources by text resource id and count
	 * 
	 * @param id quantity text id
	 * @param count number of quantity
	 * @return text
	 */
	public static CharSequence getQuantityText(int id, int count)
	{
		// count is used both to choose the plural form and as the only format argument.
		return getQuantityFormattedText(id, count, count);
	}
	
	/**
	 * Get quantity text from resources by text resource id and count
	 * 
	 * @param id id of text to format
	 * @param count number of quantity
	 * @return text
	 */
	public static CharSequence getQuantityFormattedText(int id, int count, Object ... args)
	{
		CharSequence text = getQuantityTextResource(id, count);
		
		if( text instanceof Spanned ) {
			text = SpannedUtils.toHtml(text);
		}
		
		return SpannedUtils.fromHtml( StringUtils.format(text.toString(), args) );
	}
	
	private static CharSequence getQuantityTextResource(int id, int count) {
		CharSequence text;
		try
		{
			Resources resources = AppContext.getContext().getResources();
			text = resources.getQuantityText(id, count);
		}
		catch (Exception e)
		{
			Logger.log(LogZones.FLAG_ERROR, ResourceText.class,
					new Object[] {
							"${557}", e
					});
			text = "";
		}
		
		return text;
	}
	
	/**
	 * Get drawable from resources by drawable id
	 * 
	 * @param id drawable id
	 * @return drawable
	 */
	public static Drawable getDrawable(int id)
	{
		// Returns null, not a placeholder, when loading fails.
		Drawable drawable = null;
		
		try
		{
			Resources resources = AppContext.getContext().getResources();
			drawable = resources.getDrawable(id);
		}
		catch (Exception e)
		{
			Logger.log(LogZones.FLAG_ERROR, FileLister.class,
					new Object[] {
							"${558}", e
					});
		}
		
		return drawable;
	}
	
	/**
	 * Get color from resources by color id
	 * 
	 * @param id color id
	 * @return color
	 */
	public static int getColor2(int id)
	{
		// Unlike the other getters, there is no catch here; lookup errors propagate to the caller.
		Resources resources = AppContext.getContext().getResources();
		return resources.getColor(id);
	}
	
	/**
     * Get color state list from resources by color list id
     * 
     * @param id color list id
     * @return color
     */
    public static ColorStateList getColorStateList2(int id) {
	Resources res = AppContext.getContext().getResources();
	return res.getColorStateList(id);
    }
	
    /**
     * Reads the whole HTML asset of the given name (without its .htm extension)
     *
     * @param name asset name
     * @return its bytes, empty on failure
     */
    public static byte[] readAsset(String name) {
	java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
	try {
	    IoTools.copyStream(AppContext.getContext().getAssets().open(name + ".htm"), out);
	} catch (Exception e) {
	    Logger.log(LogZones.FLAG_ERROR, ResourceText.class, new Object[] {e});
	}
	return out.toByteArray();
    }

    /**
     * Copies a raw resource into the file at the given path.
     *
     * @param path target file path
     * @param id raw resource id
     * @param overwrite whether an existing file is replaced
     * @return false when the resource or the file cannot be opened
     */
    public static boolean extractResource(String path, Integer id, boolean overwrite) {
	java.io.File file = new java.io.File(path);
	if (!overwrite && file.exists()) {
	    return true;
	}
	java.io.InputStream in = null;
	try {
	    in = AppContext.getContext().getResources().openRawResource(id);
	    IoTools.copyStream(in, new java.io.FileOutputStream(file));
	    return true;
	} catch (Exception e) {
	    Logger.log(LogZones.FLAG_ERROR, ResourceText.class, new Object[] {e});
	    IoTools.closeQuietly(in);
	    return false;
	}
    }

    /**
     * Get dimension by resource id, truncated to int
     */
    public static int getDimensionPixelSize(int id) {
	Resources resources = AppContext.getContext().getResources();
	// The dimension is truncated, not rounded: 10.7 px gives 10.
	return (int) resources.getDimension(id);
    }
}
