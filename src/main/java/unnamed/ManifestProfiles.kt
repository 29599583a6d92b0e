package unnamed

/** The profiles a Readium Web Publication manifest may conform to. */
object ManifestProfiles {
    const val AUDIOBOOK = "https://readium.org/webpub-manifest/profiles/audiobook"
    const val DIVINA = "https://readium.org/webpub-manifest/profiles/divina"
    const val EPUB = "https://readium.org/webpub-manifest/profiles/epub"
    const val PDF = "https://readium.org/webpub-manifest/profiles/pdf"
}
