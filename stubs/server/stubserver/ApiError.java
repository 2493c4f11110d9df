// Stand-in for the app's servers (stubserver.StubServer): a handler's refusal, written as the servers' error envelope.
package stubserver;

/**
 * A refusal thrown by a handler: written as HTTP 200 {"result":code,"msg":msg} on OA and
 * {"code":code,"msg":msg} on IM (code 0 unless given; never 1). obj/data is left out (null) on
 * purpose: "obj":{} would make Gson fail on List- or String-typed results, and the app would show
 * "数据异常" instead of msg.
 */
final class ApiError extends Exception {
    private static final long serialVersionUID = 1L;
    final int code;

    ApiError(String msg) {
        this(0, msg);
    }

    ApiError(int code, String msg) {
        super(msg);
        this.code = code == 1 ? 0 : code;
    }
}
