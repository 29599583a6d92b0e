package unnamed

/** The format sniffers' interface under the name the publication-type sniffer uses. */
typealias StrategyEvaluator = Detector
