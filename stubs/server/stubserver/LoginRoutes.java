// Stand-in for the app's servers (stubserver.StubServer): test helpers of login and the offline caches.
package stubserver;

/**
 * Login, device check, password reset, gesture lock, offline caches, audit trail: the
 * endpoints these jobs call are served by OaCoreRoutes; this file adds two test helpers.
 * - stub/deptListDown?down=true|false: while down, app/dept/getList is refused, as when the server
 *   cannot be reached, so the client falls back to its local org tree;
 * - stub/operateHistory?createBy=OID: the audit rows stored for that user.
 */
final class LoginRoutes {
    private static volatile boolean deptListDown;

    private LoginRoutes() {
    }

    static void register(Routes oa, Routes im) {
        oa.add("app/dept/getList", r -> {
            if (deptListDown) {
                throw new ApiError("服务器连接失败");
            }
            return OaCoreRoutes.deptList(r);
        });
        oa.add("stub/deptListDown", r -> {
            deptListDown = "true".equals(r.str("down"));
            return "";
        });
        oa.add("stub/operateHistory", r -> Store.array(Store.get().findAll("operateHistory", "createBy",
                r.require("createBy"))));
    }
}
