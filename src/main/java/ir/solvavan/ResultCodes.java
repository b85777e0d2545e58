package ir.solvavan;

/**
 * Maps the service's status codes to the library's result codes.
 */
public class ResultCodes {
    public static final int SUCCESS = 0;
    public static final int ERROR = 1;
    public static final int IR_POLICY = 18;

    public static int fromStatus(int status) {
        switch (status) {
            case 0:
                return SUCCESS;
            case 18:
                return IR_POLICY;
            // Every status other than 0 and 18 collapses to ERROR (1), so statuses 1 and 7 both
            // give ERROR.
            default:
                return ERROR;
        }
    }
}
