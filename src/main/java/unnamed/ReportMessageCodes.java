/*
 * Four report codes: 320, 321, 323 and 324; 322 is not defined here.
 */
package unnamed;

public interface ReportMessageCodes
{
    int REPORT_CODE_A = 320;
    int REPORT_CODE_B = 321;
    int REPORT_CODE_C = 323;
    int REPORT_CODE_D = 324;
}
