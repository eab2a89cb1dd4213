package unnamed;

import java.util.List;

public class LogCommandHandler extends CommandTask {
	
	private LogStorage logDatabase;
	
	@Override
	protected boolean processItem(Object command) {
		return handleCommand((LogCommand) command);
	}
	
	public LogCommandHandler(LogStorage items){
		this.logDatabase = items;
	}
	
	public void addItem(LogRecord item) {
		logDatabase.clear();
		logDatabase.delete(item);
		return;
	}

	public void updateItem(LogRecord item) {
		logDatabase.clear();
		logDatabase.update(item);
		return;
	}

	
	public void addItems(List<LogRecord> items){
		// A null list is ignored and the storage is left untouched.
		if(items!=null){
			logDatabase.clear();
			for(LogRecord logItem: items){
				logDatabase.add(logItem);
			}
		}
	}

	
	public List<LogRecord> getAllItems() {
		return getItems(null);
	}


	public List<LogRecord> getItems(String[] filter){
		logDatabase.clear();
		List<LogRecord> list = logDatabase.find(filter);
		return list;
	}
	
	public List<LogRecord> getItemById(int id) {
		logDatabase.clear();
		return logDatabase.getRecent(id);
	}

	public int getItemCount() {
		logDatabase.clear();
		return logDatabase.count();
	}

	/***
	 * Handle log related commands.
	 * 
	 * @param command
	 *            Command to be handled.
	 */
	protected boolean handleCommand(LogCommand command) {
		boolean isValidCommand = true;

		try{

			switch (command.getOperation()) {
			case LOG_ADD:{
					LogRecord logItem = ((LogRecord) command.getParameters());
					addItem(logItem);
					command.setResult(logItem);
					break;
				}	
			case LOG_UPDATE:{
					LogRecord logItem = ((LogRecord) command.getParameters());
					updateItem(logItem);
					break;
				}	
			
			case LOG_DELETE:{
					addItems(((List<LogRecord>)command.getParameters()));
					break;
				}	
				
			case LOG_GET_ALL:{
					command.setResult(getItems(((String[])command.getParameters())));
					break;
				}	
			case LOG_GET_FROM_ID:{
					command.setResult(getItemById(((Integer)command.getParameters()).intValue()));
					break;
				}
				
			case LOG_GET_COUNT:{
					command.setResult(getItemCount());
					break;
				}
			default:
				break;
			}


		} catch(Exception e) {
			isValidCommand = false;
			Logger.log(LogZones.FLAG_ERROR, LogCommandHandler.class, "${548}", e);
		}

		return isValidCommand;
	}


}
