// Stand-in for AndroidX's MutableLiveData: each new value goes to the observers whose owner
// activity is not destroyed.
package androidx.lifecycle;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableLiveData<T> {
    private final Map<Observer<? super T>, Activity> observers = new LinkedHashMap<>();
    private T value;

    public void observe(Activity owner, Observer<? super T> observer) {
        observers.put(observer, owner);
    }

    public void setValue(T value) {
        this.value = value;
        for (Map.Entry<Observer<? super T>, Activity> entry : observers.entrySet()) {
            // AndroidX LiveData notifies only owners that are started or resumed. This stub
            // notifies any owner activity that is not destroyed.
            if (!entry.getValue().isDestroyed()) {
                entry.getKey().onChanged(value);
            }
        }
    }

    public T getValue() {
        return value;
    }
}
