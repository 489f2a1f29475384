package org.norlabex.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;

import org.junit.Test;
import org.norlabex.framework.ActivatorHelper.list.DesbordamientoInferior;
import org.norlabex.framework.ActivatorHelper.list.ListaConPIEnlazada;
import org.norlabex.framework.ActivatorHelper.list.PosicionIncorrecta;
import org.norlabex.framework.WireHelper.State;

/**
 * The list that holds services, wires and triggers, and the state machine's transition rule.
 */
public class ListAndStateTest {

	@Test
	public void theListKeepsInsertionOrderUnderItsCursor() throws Exception {
		ListaConPIEnlazada list = new ListaConPIEnlazada();
		assertTrue(list.esVacia());
		list.insertar("A");
		list.insertar("C");
		list.inicio();
		list.insertar("B"); // after the cursor, which then moves onto it
		assertEquals(" B A C", list.toString());
		list.inicio();
		assertEquals("B", list.recuperar());
		list.siguiente();
		list.borrar(); // removes A, the element at the cursor
		assertEquals("C", list.recuperar());
		list.borrar();
		assertTrue(list.esFin());
		list.insertar("D"); // at the end again, after removing the last element
		assertEquals(" B D", list.toString());
		assertFalse(list.esVacia());
	}

	@Test
	public void theListRefusesToMovePastItsEnd() throws Exception {
		ListaConPIEnlazada list = new ListaConPIEnlazada();
		list.insertar("A");
		list.fin();
		try {
			list.recuperar();
			fail();
		} catch (PosicionIncorrecta e) {
		}
		try {
			list.siguiente();
			fail();
		} catch (PosicionIncorrecta e) {
		}
		try {
			list.borrar();
			fail();
		} catch (DesbordamientoInferior e) {
		}
	}

	/** A state whose "go" operation has transitions with the given guards, to states T0, T1... */
	static class Guarded extends State {
		Guarded(final boolean... guards) {
			name = "Here";
			DestinationTransition[] go = new DestinationTransition[guards.length];
			for (int i = 0; i < guards.length; i++) {
				final boolean guard = guards[i];
				go[i] = new DestinationTransition(this) {
					public boolean guardCondition(HashMap parameters) {
						return guard;
					}
				};
				go[i].finalState = "T" + i;
			}
			transitions.put("go", go);
		}

		public boolean satisfy() {
			return true;
		}
	}

	@Test
	public void theFirstTransitionWhoseGuardHoldsWins() {
		assertEquals("T1", new Guarded(false, true, true).getTransitedState("go", null));
		assertEquals("Here", new Guarded(false, false).getTransitedState("go", null));
		assertEquals("Here", new Guarded().getTransitedState("go", null));
		assertEquals("Here", new Guarded(true).getTransitedState("stop", null));
		assertEquals("go", new Guarded(true).getOperations()[0]);
	}
}
