package com.syrafen.uvclib;

public final class R {
    private R() {}
    public static final class attr {
        /**  Ratio width/height. For example 16/9 = 1.777 
         * <p>May be a floating point value, such as "<code>1.2</code>".
         * 
         * <p>This may also be a reference to a resource (in the form
         * "<code>@[&lt;package&gt;:]&lt;type&gt;:&lt;name&gt;</code>") or
         * theme attribute (in the form
         * "<code>?[&lt;package&gt;:][&lt;type&gt;:]&lt;name&gt;</code>")
         * containing a value of this type.
         */
        public static int portRatio=0x7f030349;
        private attr() {}

    }
    public static final class styleable {
        /** Attributes that can be used with a PortUVCCameraTextureView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PortUVCCameraTextureView_portRatio com.syrafen.uvclib:portRatio}</code></td><td> Ratio width/height. For example 16/9 = 1.777 </td></tr>
           </table>
           @see #PortUVCCameraTextureView_portRatio
         */
        public static int[] PortUVCCameraTextureView = {
            0x7f030349
        };
        /**
          <p>This symbol is the offset where the {@link com.syrafen.uvclib.R.attr#portRatio}
          attribute's value can be found in the {@link #PortUVCCameraTextureView} array.


          <p>May be a floating point value, such as "<code>1.2</code>".
          
          <p>This may also be a reference to a resource (in the form
          "<code>@[&lt;package&gt;:]&lt;type&gt;:&lt;name&gt;</code>") or
          theme attribute (in the form
          "<code>?[&lt;package&gt;:][&lt;type&gt;:]&lt;name&gt;</code>")
          containing a value of this type.
          @attr description
          Ratio width/height. For example 16/9 = 1.777 
          */
        public static int PortUVCCameraTextureView_portRatio = 0;
        private styleable() {}

    }
    }
