/*
 * Carries one threat operation and its outcome. The operation code, an untyped data argument and
 * the handler are fixed at construction, while the changed flag, count and threat list are filled
 * in as results. The handler's onResult receives the request itself, so it reads results from the
 * same instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ThreatRequest
{
    /**
     * Interface for handling result of request for unresolved
     * threats.
     */
    public interface ResultHandler
    {
        /**
         * Result of request to get unresolved threats.
         * 
         * @param request
         *            request with filled result of the operation
         */
        public void onResult(final ThreatRequest request);
    }

    public enum OperationCode
    {
        GET_UNRESOLVED_THREATS_COUNT,

        GET_UNRESOLVED_THREATS,

        FIND_APPLICATION_THREAT,

        REFRESH_UNRESOLVED_THREATS,

        ADD_UNRESOLVED_THREATS,

        REMOVE_UNRESOLVED_THREATS
    }

    private boolean threatListChanged;
    /**
     * Stays -1 unless setThreatsCount is called, which tells an unset count apart from a count of
     * 0.
     */
    private int threatsCount = -1;
    /**
     * null until setThreats or setThreat fills it.
     */
    private List<ThreatItem> threats;

    private OperationCode operationCode;
    private Object data;
    private ResultHandler resultHandler;

    public ThreatRequest(final OperationCode operationCode, final Object data, final ResultHandler resultHandler)
    {
        this.operationCode = operationCode;
        this.data = data;
        this.resultHandler = resultHandler;
    }

    public OperationCode getOperationCode()
    {
        return operationCode;
    }

    public Object getData()
    {
        return data;
    }

    public ResultHandler getResultHandler()
    {
        return resultHandler;
    }

    public boolean isThreatListChanged()
    {
        return threatListChanged;
    }

    public void setThreatListChanged(final boolean threatListChanged)
    {
        this.threatListChanged = threatListChanged;
    }

    public int getThreatsCount()
    {
        return threatsCount;
    }

    public void setThreatsCount(final int threatsCount)
    {
        this.threatsCount = threatsCount;
    }

    public List<ThreatItem> getThreats()
    {
        return threats;
    }

    public void setThreats(final List<ThreatItem> threatList)
    {
        this.threats = threatList;
    }

    /**
     * Replaces any existing list with a new one holding only this threat. A null argument gives a
     * one-element list containing null.
     */
    public void setThreat(final ThreatItem threat)
    {
        threats = new ArrayList<ThreatItem>();
        threats.add(threat);
    }

    @Override
    public String toString()
    {
        // Prints only the operation code, for example [GET_UNRESOLVED_THREATS]; data and results
        // are left out.
        return String.format("[%1$s]", operationCode);
    }
}
