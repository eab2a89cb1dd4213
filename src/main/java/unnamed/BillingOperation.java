/*
 * Couples a billing operation code with an untyped payload. The code is fixed at construction,
 * while setData can replace the payload. Nothing here ties the payload's type to the code, so
 * receivers must cast it themselves.
 */
package unnamed;

public class BillingOperation {

    public enum OperationCode {
        DEINITIALIZE,
        GET_UNCONSUMED_PURCHASES,
        CONSUME_PURCHASE,
        GENERATE_PURCHASE_REQUEST,
        GET_PRODUCTS_PRICE,
        RECOVER_FAILED_PURCHASE;
    }

    private OperationCode operationCode;

    private Object data;

    public BillingOperation(OperationCode operationCode, Object data) {
        this.operationCode = operationCode;
        this.data = data;
    }

    public OperationCode getOperationCode() {
        return operationCode;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
