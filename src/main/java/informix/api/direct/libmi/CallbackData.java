/*
 * Plain holder for what a native callback reports, together with the integer codes that describe
 * it: event types, transaction states and error levels.
 */
package informix.api.direct.libmi;

public class CallbackData {

    public static final int MI_Exception = 0;
    public static final int MI_Alerter_Fire_Msg = 1;
    public static final int MI_Delivery_Status_Msg = 2;
    public static final int MI_Query_Interrupt_Ack = 3;
    public static final int MI_Client_Library_Error = 4;
    public static final int MI_Xact_State_Change = 5;
    public static final int MI_Print = 6;
    public static final int MI_Request = 7;
    public static final int MI_Tape_Request = 8;

    /**
     * Transaction state codes, meant for xactState.
     */
    public static final int MI_XACT_BEGIN = 0;
    public static final int MI_XACT_END = 1;
    public static final int MI_XACT_ABORT = 2;
    /**
     * Several level codes share a value, for example MI_MESSAGE and MI_NOTICE are both 1, so
     * errorLevel alone can't tell them apart.
     */
    public static final int MI_MESSAGE = 1;
    public static final int MI_NOTICE = 1;
    public static final int MI_EXCEPTION = 2;
    public static final int MI_WARN = 2;
    public static final int MI_SQL = 3;
    public static final int MI_FATAL = 4;

public String message; 
public String SQLCode; 
public int errorLevel;
public int eventType;
public int xactState;
}
