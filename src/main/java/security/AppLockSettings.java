package security;

/** The app lock's settings as the container hands them out (ViewProvider kind 2): app.lock.AppLock is one. */
public interface AppLockSettings {
}
