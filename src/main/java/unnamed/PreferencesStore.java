/*
 * Stores typed settings in Android SharedPreferences. getValue and putValue choose a storage form
 * from the SettingKey's value type: strings and numbers as themselves, booleans as the ints 1 and
 * 0, enums by constant name, and SourceBinder objects as RecordCodec text. All writes go through
 * one editor, and each change is committed at once while auto-commit is on. Parsed SourceBinder
 * objects are cached in memory, and putObject, remove and clear keep that cache in step with the
 * stored entries.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Set;

/**
 * The editor is held in a field and committed from other methods, which is the pattern this lint
 * check would otherwise flag.
 */
@SuppressLint("CommitPrefEdits")
public final class PreferencesStore implements PreferenceStore
{
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	/**
	 * Starts true, so each put, remove and clear is written at once until disableAutoCommit is
	 * called.
	 */
	private boolean autoCommit = true;
	private HashMap<SettingKey, SourceBinder> objectCache = new HashMap<SettingKey, SourceBinder>();
	
	public PreferencesStore(SharedPreferences myPref)
	{
		super();
		
		this.prefs = myPref;
		this.editor = this.prefs.edit();
	}
	
	@Override
	public boolean contains(String keyName)
	{
		return this.prefs.contains(keyName);
	}
	
	@Override
	public Object getValue(SettingKey<?> key)
	{
		Object value = null;
		
		// The do-while(false) lets each type branch break out as soon as it has read a value; a
		// type that matches no branch leaves the value null.
		do
		{
			try
			{
				if(key.getValueType() == String.class)
				{
					value = getString(key.getKey(), (String)key.getDefaultValue()); 
					break;
				}
				
				if(key.getValueType() == Integer.class)
				{
					value = Integer.valueOf(getInt(key.getKey(), (Integer)key.getDefaultValue()));
					break;
				}
				
				if(key.getValueType() == Long.class)
				{
					value = Long.valueOf(getLong(key.getKey(), (Long)key.getDefaultValue()));
					break;
				}
				
				if(key.getValueType() == Boolean.class)
				{
					value = Boolean.valueOf(getBoolean(key.getKey(), (Boolean)key.getDefaultValue()));
					break;
				}
				
				if(key.getValueType().isEnum())
				{
					value = getEnum((SettingKey<? extends Enum>)key, (Enum<?>)key.getDefaultValue());
					break;
				}
				
				if(SourceBinder.class.isAssignableFrom(key.getValueType()))
				{
					value = getObject((SettingKey<? extends SourceBinder>)key);
					break;
				}
			}
			catch(ClassCastException ex)
			{
				// Reached when a cast fails, e.g. an entry saved as a string that is then read
				// through getInt for an Integer key.
				Logger.log(LogZones.FLAG_ERROR, PreferencesStore.class, new Object[]{"${172}", key.getKey(), "${173}", ex, "DO_NOT_PRINT_STACK_TRACE"});
				// A stored value of the wrong type falls back to the default value
				value = key.getDefaultValue();
			}
			
		} while(false);
		
		return value;
	}
	
	@Override
	public void putValue(SettingKey<?> key, Object value)
	{
		if(key.getValueType() == String.class)
		{
			putString(key.getKey(), (String)value);
		}
		else if(key.getValueType() == Integer.class)
		{
			putInt(key.getKey(), (Integer)value);
		}
		else if(key.getValueType() == Long.class)
		{
			putLong(key.getKey(), (Long)value);
		}
		else if(key.getValueType() == Boolean.class)
		{
			putBoolean(key.getKey(), (Boolean)value);
		}
		else if(key.getValueType().isEnum())
		{
			// Enums are saved as their constant name, the form getEnum reads back with
			// Enum.valueOf.
			putString(key.getKey(), ((Enum<?>)value).name());
		}
		else if(SourceBinder.class.isAssignableFrom(key.getValueType()))
		{
			putObject((SettingKey<SourceBinder>)key, (SourceBinder)value);
		}
	}
	
	@Override
	public Enum<?> getEnum(SettingKey<? extends Enum> key, Enum<?> defaultValue)
	{
		Enum<?> result = null;
		
		// A missing entry reads as empty, so both an unset key and a blank string fall through to
		// the default; a stored name that matches no constant is logged and also yields the
		// default.
		String enumString = this.prefs.getString(key.getKey(), "");
		
		if(!StringUtils.isBlank(enumString))
		{
			try
			{
				result = Enum.valueOf(key.getValueType(), enumString);
			}
			catch(IllegalArgumentException ex)
			{
				Logger.log(LogZones.FLAG_ERROR, PreferencesStore.class, new Object[]{"${174}", key.getKey(), "${175}", enumString});
				result = defaultValue;
			}
		}
		else
		{
			result = defaultValue;
		}
		
		return result;
	}
	
	public SourceBinder getObject(SettingKey<? extends SourceBinder> key)
	{
		SourceBinder value;
		
		// A cached object is returned without reading preferences again, so entries changed
		// through another SharedPreferences handle are not seen here.
		if(this.objectCache.containsKey(key))
		{
			value = this.objectCache.get(key);
		}
		else
		{
			value = RecordCodec.parseRecord(key.getValueType(), this.getString(key.getKey(), ""));
			
			if(value != null)
			{
				this.objectCache.put(key, value);
			}
		}
		
		// A missing or unparsable record gives the key's default, which is cached too, so later
		// calls skip parsing until putObject or remove replaces it.
		if(value == null)
		{
			// Default object value
			value = key.getDefaultValue();
			this.objectCache.put(key, value);
		}
		
		return value;
	}
	
	public void putObject(SettingKey<SourceBinder> key, SourceBinder value)
	{
		String serializableData = RecordCodec.toRecord(value);
		
		// A blank serialization deletes the entry instead of storing an empty string.
		if(!StringUtils.isBlank(serializableData))
		{
			this.editor.putString(key.getKey(), serializableData);
		}
		else
		{
			this.editor.remove(key.getKey());
		}
		
		this.objectCache.put(key, value);
		this.commitIfAutoEnabled();
	}
	
	@Override
	public String getString(String strKeyName, String strDefault)
	{
		// Reads go to the preferences, not the editor, so with auto-commit off they return the
		// last committed value rather than pending puts.
		return this.prefs.getString(strKeyName, strDefault);
	}
	
	@Override
	public void putString(String strKeyName, String strValue)
	{
		this.editor.putString(strKeyName, strValue);
		this.commitIfAutoEnabled();
	}
	
	@Override
	public void remove(String strKeyName)
	{
		this.editor.remove(strKeyName);
		
		Set<SettingKey> keys = this.objectCache.keySet();
		for(SettingKey key : keys)
		{
			if(key.getKey().equals(strKeyName))
			{
				this.objectCache.remove(key);
				break;
			}
		}
		
		this.commitIfAutoEnabled();
	}
	
	@Override
	public boolean getBoolean(String strKeyName, boolean bDefault)
	{
		int iOption;
		// -1 marks an absent entry; any stored int other than 1, e.g. 0 or 2, reads as false.
		int iDefault = -1;
		boolean bRes = bDefault;
		
		iOption = this.prefs.getInt(strKeyName, iDefault);
		if (iOption != -1)
		{
			bRes = (iOption == 1);
		}
		
		return bRes;
	}
	
	@Override
	public void putBoolean(String strKeyName, boolean bValue)
	{
		int iOption = (bValue) ? 1 : 0;
		this.editor.putInt(strKeyName, iOption);
		this.commitIfAutoEnabled();
	}
	
	@Override
	public int getInt(String strKeyName, int defaultValue)
	{
		return this.prefs.getInt(strKeyName, defaultValue);
	}
	
	@Override
	public void putInt(String strKeyName, int iValue)
	{
		this.editor.putInt(strKeyName, iValue);
		this.commitIfAutoEnabled();
	}
	
	@Override
	public long getLong(String strKeyName, long defaultValue)
	{
		return this.prefs.getLong(strKeyName, defaultValue);
	}
	
	@Override
	public void putLong(String strKeyName, long newValue)
	{
		this.editor.putLong(strKeyName, newValue);
		this.commitIfAutoEnabled();
	}
	
	@Override
	public void clear()
	{
		this.editor.clear();
		this.objectCache.clear();
		this.commitIfAutoEnabled();
	}
	
	@Override
	public void enableAutoCommit()
	{
		this.autoCommit = true;
		// Commits whatever was queued while auto-commit was off, e.g. three puts made in between
		// are written in one go.
		this.commit();
	}
	
	@Override
	public void disableAutoCommit()
	{
		this.autoCommit = false;
	}
	
	@Override
	public void commit()
	{
		this.editor.commit();
	}
	
	private void commitIfAutoEnabled()
	{
		if(this.autoCommit)
		{
			this.editor.commit();
		}
	}
}
