# Look-up script of the music site: reads the page the look-up fetched (ClickableItem.getPage())
# and fills the album the program bound to "item" (setTitle, setArtist, setLabel, setYear);
# where the page shows no album, item is set to None.
import re
from com.cynedor.ui2 import ClickableItem

def text(value):
    return value.replace('&lt;', '<').replace('&gt;', '>').replace('&quot;', '"').replace('&amp;', '&').strip()

fields = {}
for name, value in re.findall(r'<td id="(\w+)">([^<]*)</td>', ClickableItem.getPage() or ''):
    fields[name] = text(value)

def put(setter, value):
    if value:
        try:
            getattr(item, setter)(value)
        except TypeError:
            getattr(item, setter)(int(value))

if fields.get('title'):
    put('setTitle', fields.get('title'))
    put('setArtist', fields.get('artist'))
    put('setLabel', fields.get('label'))
    put('setYear', fields.get('year'))
else:
    item = None
