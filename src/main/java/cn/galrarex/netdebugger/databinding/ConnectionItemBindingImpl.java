/*
 * Concrete binding for a connection row. Setting a connection marks a dirty bit and requests a
 * rebind. The rebind then writes the connection's name, its type label and a "host:port" string
 * into three text views. The dirty flags are shared between the setters and executeBindings and
 * guarded by synchronizing on this. The constructor marks everything dirty, so the first frame
 * shows data even before any variable is set.
 */
package cn.galrarex.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection;
import cn.galrarex.netdebugger.util.Utils;

public class ConnectionItemBindingImpl extends ConnectionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array for views that carry an id. Views without an
     * id entry (slots 0 to 3) are found through their data-binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.indicator, 4);
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.tvType, 6);
        sViewsWithIds.put(R.id.tvHost1, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;

    public ConnectionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 to 7. Slots 0 to 3 are the root and the three bound text views, and slots
        // 4 to 7 come from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ConnectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Once mapBindings has captured the view, its binding tag is no longer needed, so it is
        // cleared here.
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.hostValueText.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings fills every text view, even if
        // no connection has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means "rebind everything". It falls inside the 0x6 mask checked in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes the generic variable id to its setter. Id 8 goes to setPosition and id 5 to
        // setConnection. Any other id returns false so the caller knows the variable was not
        // accepted.
        if (8 == variableId) {
            setPosition((Integer) variable);
        }
        else if (5 == variableId) {
            setConnection((XieNetConnection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConnection(@Nullable XieNetConnection Connection) {
        // The field is written before the flag is set, so the rebind scheduled below always sees
        // the new connection.
        this.mConnection = Connection;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of property 5, the same id that setVariable maps to the connection.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that runs during the rebind
        // then sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        XieNetConnection connection = mConnection;
        String message5 = null;
        String message4 = null;
        int typeInt = 0;
        String host = null;
        String message7 = null;
        String port = null;
        String typeText = null;

        // 0x6 covers both the connection bit (0x2) and invalidate-all (0x4). Either one recomputes
        // all three strings.
        if ((dirtyFlags & 0x6L) != 0) {



                // When the connection is null, host and port stay null, the name stays null and
                // the type stays 0. Java concatenation below then produces "null:null" for the
                // host text, and type 0 is still passed to getConnectionTypeString.
                if (connection != null) {
                    // read connection.host
                    host = connection.getHost();
                    // read connection.port
                    port = connection.getPort();
                    // read connection.name
                    message5 = connection.getName();
                    // read connection.type
                    typeInt = connection.getType();
                }


                // read (connection.host) + (":")
                message4 = host + ":";
                // read Utils.INSTANCE.getConnectionTypeString(connection.type)
                typeText = Utils.INSTANCE.getConnectionTypeString(typeInt);
                // read ((connection.host) + (":")) + (port)
                message7 = message4 + port;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // mboundView1 shows the name and mboundView2 shows the type label. hostValueText shows
            // the joined host and port, while hostText is not written here.
            TextViewBindingAdapter.setText(this.mboundView1, message5);
            TextViewBindingAdapter.setText(this.mboundView2, typeText);
            TextViewBindingAdapter.setText(this.hostValueText, message7);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): connection
    flag mapping end*/
}
