package unnamed;

public interface EventListener {
    void onEvent(AppEvent event);
}
