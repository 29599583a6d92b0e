package unnamed;

import java.lang.reflect.Method;

/** An annotated lifecycle observer method and how many arguments it takes (0: none, 1: owner, 2: owner and event). */
public final class ObserverInfo {
    public final int kind;
    public final Method method;

    public ObserverInfo(int kind, Method method) {
        this.kind = kind;
        this.method = method;
        method.setAccessible(true);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ObserverInfo)) return false;
        ObserverInfo that = (ObserverInfo) o;
        return kind == that.kind && method.getName().equals(that.method.getName());
    }

    @Override
    public int hashCode() {
        return kind * 31 + method.getName().hashCode();
    }
}
