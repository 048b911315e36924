/*
 * Enumerates kinds of place; TIENDA is the only constant.
 */
package com.example.fideliza;

public enum TipoLugar {
	TIENDA
}
