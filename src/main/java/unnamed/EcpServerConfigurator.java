/*
 * Initialization step that points the ECP server at the endpoint from product configuration, but
 * only when the product config flag checked in execute is set. Otherwise it logs an error and
 * reports failure. Once enabled, it listens for changes to the server setting and reconfigures on
 * each one.
 */
package unnamed;

public class EcpServerConfigurator implements InitializationStep, SettingListener {

    @Override
    public boolean execute() {
        boolean result = true;

        if (ProductConfig.getInstance().getFlag("ba250041-b817-4551-94a9-b08232eb7031")) {
            Settings3.addListener(SettingKeys.ECP_SERVER, this);
            // The listener is added before the first refresh, so a setting change made after this
            // point is picked up.
            refreshEcpServer();
        } else {
            result = false;
            Logger.log(LogZones.FLAG_NATIVE_ERROR, EcpServerConfigurator.class, "${436}");
        }

        return result;
    }

    /**
     * @see SettingListener#onSettingChanged(SettingKey, Object, ListChangeType)
     */
    @Override
    public void onSettingChanged(SettingKey<?> settingKey, Object data, ListChangeType changeType) {
        if (SettingKeys.ECP_SERVER.equals(settingKey)) {
            refreshEcpServer();
        }
    }

    private void refreshEcpServer() {
        XmlTreeParser.Node ecpData = ProductConfig.getInstance().getSetting("ba250041-b817-4551-94a9-b08232eb7031");
        // A non-blank server in settings overrides the configured host; a blank or missing value
        // falls back to the product configuration.
        String server = Settings3.getValue(SettingKeys.ECP_SERVER);
        if (StringUtils.isBlank(server)) {
            server = ecpData.getChildString("b8e5ab88-f975-488a-859c-f655504ac81a");
        }

        // The port arrives as a long and is converted through its string form, so a value outside
        // the int range throws NumberFormatException.
        int port = Integer.parseInt(ecpData.getChildLong("a5add4cc-91f5-4adb-87f5-2295442e54af").toString());
        String requestPath = ecpData.getChildString("9a8c134a-d9d1-43d0-93e2-afb8bc78b72c");

        EcpServer.configure(server, port, requestPath);
    }

    /**
     * @see InitializationStep#getName()
     */
    @Override
    public String getName() {
        return "ECP";
    }

}
