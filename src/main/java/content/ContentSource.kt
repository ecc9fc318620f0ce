package content

import app.content.ContentHandler

/** A part that can take a back press (a pipeline controller, or a chain of them: [CompositeContentSource]). */
interface ContentSource : ContentHandler
