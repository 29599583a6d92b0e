package unnamed;

/** The current process: its pid and name, created once per factory. */
public final class ProcessInfo {
    public final ProcessInfoFactory factory;
    public final int pid;
    public final String processName;

    public ProcessInfo(ProcessInfoFactory factory, int pid, String processName) {
        this.factory = factory;
        this.pid = pid;
        this.processName = processName;
    }
}
