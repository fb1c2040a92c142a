/*
 * Empty event; AdsService counts it toward showing a fullscreen ad.
 */
package de.zendetra.events

class StartingTrainingEvent
