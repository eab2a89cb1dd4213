package unnamed;

public class AppResolverTable extends BufferedLogMonitor {

    @Override
    public String getTableName() {
        return  "app_resolver";
    }

}
