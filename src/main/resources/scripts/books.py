# Look-up script of the books site: reads the page the look-up fetched (ClickableItem.getPage())
# and fills the book the program bound to "item" (setTitle, setAuthor, setPublisher, setYear);
# where the page shows no book, item is set to None.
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
            # a number written with letters (a year "c1859") is its digits (int() threw: the book got nothing)
            number = re.search(r'\d+', value)
            if number:
                getattr(item, setter)(int(number.group()))

if fields.get('title'):
    put('setTitle', fields.get('title'))
    put('setAuthor', fields.get('author'))
    put('setPublisher', fields.get('publisher'))
    put('setYear', fields.get('year'))
else:
    item = None
