package unnamed;

import androidx.compose.runtime.State;

/** Text style state; fontState holds the font resolution result once it is set. */
public class TextStyleState {
    public State fontState;
}
