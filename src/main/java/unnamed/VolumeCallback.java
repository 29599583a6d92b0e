package unnamed;

/** The volume callback a {@link VolumeProviderHolder} is built with (VolumeProviderCompat.Callback). */
public interface VolumeCallback {
}
