package unnamed;

public interface ExternalIntentConstants {
  String requestCodeExtra = "EXTERNAL_INTENT_REQUEST_CODE";
  String dataExtra = "EXTERNAL_INTENT_DATA";
  String senderExtra = "EXTERNAL_INTENT_SENDER";
  String intentExtra = "EXTERNAL_INTENT";
  String resultTagExtra = "EXTERNAL_RESULT_TAG";
  /**
   * -1 marks an intent that carries no request code.
   */
  int noRequestCode = -1;
}
