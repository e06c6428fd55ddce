/**
 * Marks this package for FML as the CaltaRixAPI API owned by caltarix, at the version
 * ApiVersion.VALUE also holds.
 */
@API(owner = "caltarix", provides = "CaltaRixAPI", apiVersion = "1.1.0")
package caltarix.api;

import cpw.mods.fml.common.API;
