package unnamed;

public final class ReplayController extends uh3 {
    public final g61 sessionBridge;

    public final ComposableLambda3 defaultOptions;


    public ReplayController(f61 methodOwner) {
        super(methodOwner);
        ComposableLambda3 content = Components.h;
        g61 properties = new g61();
        this.sessionBridge = properties;
        this.defaultOptions = content;
    }
}
