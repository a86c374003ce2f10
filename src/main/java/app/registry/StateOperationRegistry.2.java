// Piece of StateOperationRegistry.java (first-commit lines): the entries whose classes and call tables are not yet in the build; they go back into StateOperationRegistry.java as they compile.
import app.listener.CropState;
import app.listener.CropStateFactory;
import state.AfState;
import state.AfStateFactory;
        /**
         * Each state class gets its own factory, keyed by the exact class.
         */
        factories.put(CropState.class, new CropStateFactory());
        factories.put(AfState.class, new AfStateFactory());
