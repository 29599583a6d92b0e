package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.savedstate.SavedStateRegistryController;

import java.util.UUID;

/**
 * The fragment as the inlined fragment code names it: a real androidx Fragment. That code reads the
 * fragment's internals as fields, which the real class keeps package-private; this class holds them
 * as public fields and fills them from the real lifecycle (the view once created, the host context
 * once attached, the saved state once created).
 */
public class Fragment2 extends Fragment {
    /** The view onCreateView returned, until the view is destroyed. */
    public View mView;
    /** The fragment's unique id, as the fragment manager keys its state by it. */
    public String mWho = UUID.randomUUID().toString();
    /** The host the fragment is attached to. */
    public final Host mHost = new Host();
    public final SavedStateRegistryController mSavedStateRegistryController = SavedStateRegistryController.create(this);
    /** The state the fragment was created from (null on a first creation). */
    public Bundle mSavedFragmentState;
    /** Set while a back-stack pop moves the fragment. */
    public boolean mTransitioning;
    public final ContextAwareHelper mContextAwareHelper = new ContextAwareHelper();

    /** The fragment's host (FragmentHostCallback): the context it runs in. */
    public static final class Host {
        public Context context;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        mHost.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mSavedFragmentState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mView = view;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        mView = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        mHost.context = null;
        super.onDetach();
    }
}
