package unnamed

/** Names of the RFC 6570 variables in the template, without operators or modifiers, in order. */
fun uriVariables(template: UriTemplate): List<String> =
    Regex("\\{([^}]*)\\}").findAll(template.uri).flatMap { match ->
        match.groupValues[1].trimStart('+', '#', '.', '/', ';', '?', '&').split(',')
            .map { it.substringBefore(':').removeSuffix("*").trim() }
    }.filter { it.isNotEmpty() }.distinct().toList()
