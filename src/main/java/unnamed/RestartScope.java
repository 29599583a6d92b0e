package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.jvm.functions.Function2;

/** The real restart scope; the block it is given is run with the bridge composer on a restart. */
public final class RestartScope implements ScopeUpdateScope {
    private final ScopeUpdateScope real;

    RestartScope(ScopeUpdateScope real) {
        this.real = real;
    }

    @Override
    public void updateScope(Function2 block) {
        real.updateScope(Composer.bridged(block));
    }
}
