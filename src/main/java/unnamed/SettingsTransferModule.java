package unnamed;

import com.quanorix.ems.R;
import android.net.Uri;

import com.quanorix.commoncore.core.settings.SettingsCategories;
import com.quanorix.commontools.core.commands.Handler;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Defines base implementation of module which is able to import/export application settings via file.
 */
public abstract class SettingsTransferModule extends AbstractHandlerOwner
{
	/** Task for internal application settings operations.*/
	private SettingsCommandTask settingsTask;

	/** Current application settings. */
	private FileSelection settingsData;

	/**
	 * Sets given application settings as current.
	 *
	 * @param settingsData
	 * 		New application settings to be set.
	 */
	protected void setSettings(FileSelection settingsData)
	{
		this.settingsData = settingsData;
	}

	/**
	 * @return - Current application settings.
	 */
	protected FileSelection getSettings()
	{
		// Created on first use, so callers never get null.
		if (settingsData == null)
		{
			settingsData = new FileSelection();
		}

		return settingsData;
	}

	/**
	 * Resolves the settings file name for the given uri.
	 *
	 * @param fileUri
	 * 		Location of the settings file.
	 *
	 * @return - Settings file name.
	 */
	protected String getFileName(Uri fileUri)
	{
		return SettingsFileIo.importFile(fileUri);
	}

	/**
	 * @return - Task for internal application settings operations. Creates it if needed.
	 */
	private SettingsCommandTask getSettingsTask()
	{
		// The result listener is registered only when the task is first created, so an overridden
		// createSettingsTask does not register it itself.
		if (settingsTask == null)
		{
			settingsTask = createSettingsTask();
			registerResultListener();
		}

		return settingsTask;
	}

	/**
	 * Creates instance of settings task.
	 */
	protected SettingsCommandTask createSettingsTask()
	{
		return new SettingsCommandTask();
	}

	/**
	 * Registers result listener.
	 */
	private void registerResultListener()
	{
		settingsTask.setListener(new WorkerTask.ResultListener()
		{
			@Override
			public void onResult(int resultCode, Object resultData)
			{
				// Both result codes expect a SettingsCommand. For code 1 the command's result must
				// be an Integer. Other codes are ignored.
				SettingsCommand command = (SettingsCommand)resultData;

				switch (resultCode)
				{
					case 0:

						handleResult(command);
						break;

					case 1:

						Integer responseCode = (Integer)command.getResult();
						onResponseCode(responseCode);
						break;
				}
			}
		});
	}

	/**
	 * Handles operation {@link SettingsCommand.SettingsOperation} results.
	 */
	protected void handleResult(SettingsCommand command)
	{
		switch (command.getOperation())
		{
			// A file import shows a toast and then falls through to the same apply steps as
			// IMPORT_SETTINGS.
			case IMPORT_SETTINGS_FROM_FILE:
				NavigationHelper.showLongToast(R.string.settings_imported);
				// falls through

			case IMPORT_SETTINGS:

				// The settings are stored, then applied, then announced, so SETTINGS_IMPORTED
				// listeners see the applied values.
				setSettings(command.getData());
				applyConfiguration();
				notifySettingsImported();
				break;

			case GET_SETTINGS_KEY_ITEMS:

				// Export runs in two stages. The fetched key map is replaced by export groups in
				// the same FileSelection, and that selection is handed to EXPORT_SETTINGS.
				setSettings(command.getData());
				getSettings().setData(buildSettingsItems((Map<SettingsCategories, Map<String, SettingKey<?>>>)getSettings().getData()));
				runOperation(new SettingsCommand(SettingsCommand.SettingsOperation.EXPORT_SETTINGS, getSettings()));
				break;

			case EXPORT_SETTINGS:

				// The export result is a FileSelection whose data is the exported String.
				setSettings((FileSelection)command.getResult());
				notifySettingsExported((String)getSettings().getData());
				break;
		}
	}

	/**
	 * Applies imported settings.
	 */
	protected void applyConfiguration()
	{
		RuntimeProfiler.start(RuntimeProfiler.OperationType.CORE, "Apply configuration settings");

		// The data must be a map of settings by this point; the raw cast is not checked.
		Settings3.setAll((Map)getSettings().getData());

		RuntimeProfiler.stop(RuntimeProfiler.OperationType.CORE, "Apply configuration settings");
	}

	/**
	 * Parses settings categories and dispatches their keys and values.
	 *
	 * @param settingsSet
	 * 		Set containing all available settings :Categories > Keys
	 *
	 * @return - Configured list of settings items.
	 */
	protected List<SettingsExportGroup> buildSettingsItems(Map<SettingsCategories, Map<String, SettingKey<?>>> settingsSet)
	{
		// Null input gives an empty list, and categories with no items are left out. An exception
		// stops the walk, and the groups built so far are returned.
		List<SettingsExportGroup> settingsGroups = new LinkedList<SettingsExportGroup>();

		if (settingsSet == null)
		{
			return settingsGroups;
		}

		try
		{
			for (Map.Entry<SettingsCategories, Map<String, SettingKey<?>>> categorySet : settingsSet.entrySet())
			{
				SettingsCategories category = categorySet.getKey();

				List<ExportItem> settingItems = new LinkedList<ExportItem>();
				SettingsExportGroup settingsCategory;
				Object settingValue;

				for (Map.Entry<String, SettingKey<?>> settingItem : categorySet.getValue().entrySet())
				{
					// List-typed keys are read with getList and all others with getValue.
					if (SettingsListItem.class.isAssignableFrom(settingItem.getValue().getValueType()))
					{
						settingValue = Settings3.getList((SettingKey) settingItem.getValue());
					}
					else
					{
						settingValue = Settings3.getValue(settingItem.getValue());
					}

					settingItems.add(new ExportItem(settingItem.getValue(), settingValue));
				}

				if (settingItems.size() > 0)
				{
					// The group gets its own copy of the item list.
					settingsCategory = new SettingsExportGroup(category, new LinkedList<ExportItem>(settingItems));
					settingsGroups.add(settingsCategory);
				}
			}
		}
		catch (Exception e)
		{
			Logger.log(LogZones.FLAG_ERROR, SettingsTransferModule.class, new Object[]{"${518}", e});
		}

		return settingsGroups;
	}

	/**
	 * Runs specific settings operation in background thread.
	 *
	 * @param operation
	 * 		Operation which will be executed using task.
	 */
	protected void runOperation(SettingsCommand operation)
	{
		// The task is created, and its listener registered, on the first operation.
		TaskScheduler.runTaskWithParams(getSettingsTask(), operation);
	}

	/**
	 * Notifies that application settings has been imported to application.
	 */
	protected void notifySettingsImported()
	{
		CommandBus.execute(ExtendedEventTypes.SETTINGS_IMPORTED);
	}

	/**
	 * Notifies that application settings has been exported and passes exported settings for further processing.
	 *
	 * @param exportedSettings
	 * 		Result of settings export.
	 */
	protected void notifySettingsExported(String exportedSettings)
	{
		CommandBus.execute(ExtendedEventTypes.SETTINGS_EXPORTED, exportedSettings);
	}

	/**
	 * Callback on response code.
	 */
	protected void onResponseCode(Integer responseCode)
	{
	}

	/**
	 * Handles request from user interface to import settings in module specific way.
	 */
	@Handler(declaredIn = ExtendedEventTypes.class, key = "${340}")
	protected abstract void onImportRequested(Uri importUri);
}
