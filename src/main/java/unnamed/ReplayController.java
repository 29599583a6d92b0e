/*
 * Navigation destination created for a given navigator, with a fresh RequestOptions and
 * Components.h as its default content.
 */
package unnamed;

public final class ReplayController extends NavigatorDestination {
    public final RequestOptions sessionBridge;

    public final ComposableLambda3 defaultOptions;


    public ReplayController(androidx.navigation.Navigator methodOwner) {
        super(methodOwner);
        ComposableLambda3 content = Components.h;
        RequestOptions properties = new RequestOptions();
        this.sessionBridge = properties;
        this.defaultOptions = content;
    }
}
