/*
 * Serializable value holding a discount amount, a code and an active flag.
 */
package de.zendetra.rest.dto

import java.io.Serializable

data class PartnerDiscount(val discount: Int, val code: String, val active: Boolean) : Serializable
